#!/usr/bin/env python3
"""Stand-in for the app's HTTP back end, which can't be had: a small working replacement that
keeps its state in memory.

It answers as an HTTP proxy would (the request line holds the whole URL), so every host the app
names reaches it when the JVM's http.proxyHost/http.proxyPort point here. Replies are JSON
{"code": "1" | "0", "msg": ...}; image paths get a small solid PNG.

    python3 stubs/server/server.py [--port 18080] [--version-code 2]

Seeded login: 13800000000 / 123456.
"""
import argparse
import json
import secrets
import struct
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

users = {"13800000000": {"uid": "1", "passwd": "123456", "truename": "张三", "id_card_no": "110101199001011234"}}
tokens = {}      # token -> phone
sms_codes = {}   # phone -> code last sent
groups = [
    {"group_id": "1", "group_name": "第一帮扶小组", "mass_uids": ["1"], "members": ["101", "102"]},
    {"group_id": "2", "group_name": "第二帮扶小组", "mass_uids": ["1"], "members": ["103"]},
]
members = {
    "101": {"uid": "101", "truename": "李四", "phone": "13900000001", "head_img": "/uploads/head/101.png"},
    "102": {"uid": "102", "truename": "王五", "phone": "13900000002", "head_img": "/uploads/head/102.png"},
    "103": {"uid": "103", "truename": "赵六", "phone": "13900000003", "head_img": "/uploads/head/103.png"},
}
dairies = [{"id": str(i), "party_uid": "101", "content": "第%d次上门帮扶，了解生活情况" % i,
            "add_time": "2026-11-%02d 09:30" % i} for i in range(1, 13)]
dairies.append({"id": "13", "party_uid": "102", "content": "电话回访", "add_time": "2026-11-20 15:00"})
help_types = [{"id": "1", "type_name": "生活照料"}, {"id": "2", "type_name": "医疗陪护"},
              {"id": "3", "type_name": "心理疏导"}]
orders = [{"order_id": "1", "mass_uid": "1", "help_type": "1", "help_time": "2026-12-01 10:00",
           "mass_lng": "116.40", "mass_lat": "39.90", "help_status": "1"}]
offers = [{"id": "1", "party_uid": "101", "help_order_id": "1", "status": "已接单",
           "add_time": "2026-12-01 08:00"}]
PAGE_SIZE = 10


class Refused(Exception):
    pass


def need(form, *names):
    values = [form.get(n, "") for n in names]
    if "" in values:
        raise Refused("缺少参数：" + names[values.index("")])
    return values


def user_of(form):
    phone = tokens.get(form.get("token", ""))
    if phone is None:
        raise Refused("登录已过期，请重新登录")
    return users[phone]


def check_code(phone, code, passwd, passwd_confirm):
    if sms_codes.get(phone) != code:
        raise Refused("验证码错误")
    if passwd != passwd_confirm:
        raise Refused("两次密码不一致")
    del sms_codes[phone]


def get_sms_code(form):
    phone, = need(form, "sms_phone")
    sms_codes[phone] = "%06d" % secrets.randbelow(1000000)
    print("短信验证码 %s -> %s" % (phone, sms_codes[phone]), flush=True)
    return "0", "验证码已发送"


def register(form):
    phone, passwd, confirm, code, truename, id_card_no = need(
        form, "phone", "passwd", "passwd_confirm", "sms_code", "truename", "id_card_no")
    if phone in users:
        raise Refused("该手机号已注册")
    check_code(phone, code, passwd, confirm)
    users[phone] = {"uid": str(len(users) + 1), "passwd": passwd, "truename": truename, "id_card_no": id_card_no}
    return "1", "注册成功"


def forget_password(form):
    phone, passwd, confirm, code = need(form, "phone", "passwd", "passwd_confirm", "sms_code")
    if phone not in users:
        raise Refused("该手机号未注册")
    check_code(phone, code, passwd, confirm)
    users[phone]["passwd"] = passwd
    return "1", "密码修改成功"


def login(form):
    phone, passwd = need(form, "phone", "passwd")
    user = users.get(phone)
    if user is None or user["passwd"] != passwd:
        raise Refused("手机号或密码错误")
    token = secrets.token_hex(16)
    tokens[token] = phone
    return "1", {"token": token, "uid": user["uid"], "truename": user["truename"], "phone": phone}


def get_group_list(form):
    uid = user_of(form)["uid"]
    return "1", [{"group_id": g["group_id"], "group_name": g["group_name"]} for g in groups if uid in g["mass_uids"]]


def get_group_member_list(form):
    user_of(form)
    group_id, = need(form, "group_id")
    group = next((g for g in groups if g["group_id"] == group_id), None)
    if group is None:
        raise Refused("小组不存在")
    return "1", [members[uid] for uid in group["members"]]


def get_dairy_list(form):
    user_of(form)
    party_uid, page = need(form, "party_uid", "page")
    member = members.get(party_uid)
    if member is None:
        raise Refused("成员不存在")
    mine = [d for d in dairies if d["party_uid"] == party_uid]
    start = (max(int(page), 1) - 1) * PAGE_SIZE
    return "1", {"total": len(mine), "data": mine[start:start + PAGE_SIZE]}


def get_help_type(form):
    user_of(form)
    return "1", help_types


def add_help_order(form):
    user = user_of(form)
    help_type, help_time, lng, lat = need(form, "help_type", "help_time", "mass_lng", "mass_lat")
    if help_type not in [t["id"] for t in help_types]:
        raise Refused("求助类型不存在")
    orders.append({"order_id": str(len(orders) + 1), "mass_uid": user["uid"], "help_type": help_type,
                   "help_time": help_time, "mass_lng": lng, "mass_lat": lat, "help_status": "0"})
    return "1", "发布成功"


def index_help(form):
    uid = user_of(form)["uid"]
    result = []
    for offer in offers:
        order = next(o for o in orders if o["order_id"] == offer["help_order_id"])
        if order["mass_uid"] == uid:
            type_name = next(t["type_name"] for t in help_types if t["id"] == order["help_type"])
            result.append(dict(offer, party_name=members[offer["party_uid"]]["truename"],
                               help_order=dict(order, help_type_str=type_name)))
    return "1", result


ROUTES = {
    "/front/index/getSmsCode": get_sms_code,
    "/mass/Login/register": register,
    "/mass/Login/forgetPassword": forget_password,
    "/mass/Login/index": login,
    "/mass/HelpRelation/getGroupList": get_group_list,
    "/mass/HelpRelation/getGroupMemberList": get_group_member_list,
    "/mass/HelpRelation/getDairyList": get_dairy_list,
    "/mass/HelpOrder/getHelpType": get_help_type,
    "/mass/HelpOrder/addHelpOrder": add_help_order,
    "/mass/HelpOrder/indexHelp": index_help,
}


def png(rgb):
    """A 48x48 PNG of one colour."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * 48 for _ in range(48))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 48, 48, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    version_code = 2

    def reply(self, status, body, kind="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer(self, form):
        path = urlsplit(self.path).path.strip()
        if path == "/app_dj_mass.php":
            return self.reply(200, json.dumps({"versionCode": self.version_code, "url": "http://server.example/app/mass.apk",
                                               "updateMessage": "修复了一些问题"}).encode())
        if path.endswith((".png", ".jpg")):
            return self.reply(200, png((198, 40, 40)), "image/png")
        route = ROUTES.get(path)
        if route is None:
            return self.reply(404, b'{"code": "0", "msg": "not found"}')
        try:
            code, msg = route(form)
        except Refused as refused:
            code, msg = "0", str(refused)
        self.reply(200, json.dumps({"code": code, "msg": msg}, ensure_ascii=False).encode())

    def do_GET(self):
        self.answer({k: v[0] for k, v in parse_qs(urlsplit(self.path).query).items()})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        self.answer({k: v[0] for k, v in parse_qs(body).items()})


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--port", type=int, default=18080)
    parser.add_argument("--version-code", type=int, default=2, help="versionCode that app_dj_mass.php gives")
    args = parser.parse_args()
    Handler.version_code = args.version_code
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("stand-in back end on 127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
